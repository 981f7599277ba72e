package com.quaretix.quiz.activity;

/**
 * Called first in several screens' onBackPressed (also under the names OtpManager.clear() and f.a()).
 * The shrunk build kept only the call: nothing in the code says it did more, so going back needs no step here.
 */
public final class BackNavigation {

    private BackNavigation() {
    }

    public static void onBack() {
    }
}
