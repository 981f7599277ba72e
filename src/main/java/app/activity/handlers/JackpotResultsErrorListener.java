package app.activity.handlers;

import com.quaretix.quiz.activity.JackpotResultsActivity;

public class JackpotResultsErrorListener implements c.b.c.q.a_2 {

    public JackpotResultsErrorListener(JackpotResultsActivity v) {
    }

    /**
     * Errors are ignored. The progress dialog is only closed by the success listener.
     */
    @Override
    public void a(c.b.c.u error) {
    }
}
