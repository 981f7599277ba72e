package app.fragment;

import android.widget.Toast;

import com.quaretix.quiz.R;

public class PromoErrorListener implements c.b.c.q.a_2 {
    public final PromocodeFragment fragment;
    public PromoErrorListener(PromocodeFragment promocodeFragment) {
        this.fragment = promocodeFragment;
    }

    @Override
    public void a(c.b.c.u error) {
        PromocodeFragment.dismissProgressOf(this.fragment);
        Toast.makeText(fragment.w(), fragment.b(R.string.something_went_wrong),
                Toast.LENGTH_SHORT).show();
        this.fragment.S0();
    }
}
