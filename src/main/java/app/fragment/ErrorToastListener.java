package app.fragment;

import android.widget.Toast;

import com.quaretix.quiz.R;

/**
 * On any request failure it shows the generic error toast and hides the fragment's progress, so
 * the spinner does not stay up after an error.
 */
public class ErrorToastListener implements c.b.c.q.a_2 {
    public final PromocodeFragment fragment;

    public ErrorToastListener(PromocodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.c.u error) {
        Toast.makeText(fragment.w(), fragment.b(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        fragment.hideProgress();
    }
}
