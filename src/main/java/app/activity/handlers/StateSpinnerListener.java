/*
 * Records the state picked in the signup state spinner by storing its id in the static
 * SignupActivity.stateId. The listener passed to the constructor is ignored.
 */
package app.activity.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.quaretix.quiz.activity.SignupActivity;
import com.quaretix.quiz.model.State_Details;

import java.util.ArrayList;

public class StateSpinnerListener implements
        AdapterView.OnItemSelectedListener {
    public final ArrayList states;

    public StateSpinnerListener(SignupActivity.StatesResponseListener listener, ArrayList states) {

        this.states = states;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes straight into states, so the list must hold State_Details objects
        // in the same order as the spinner's items.
        final State_Details state = (State_Details) states.get(position);
        SignupActivity.stateId = state.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
