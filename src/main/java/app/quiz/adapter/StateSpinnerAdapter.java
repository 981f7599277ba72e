/*
 * Supplies a spinner with one row per State_Details entry, each row showing the state's name in
 * the custom_spinner layout. The row count is the size of the list passed in.
 */
package app.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaretix.quiz.R;
import com.quaretix.quiz.model.State_Details;

import java.util.ArrayList;

public class StateSpinnerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<State_Details> states;

    public StateSpinnerAdapter(Context ctx, ArrayList<State_Details> states) {
        this.states = states;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, whatever view is passed in. With no parent given,
        // the layout params on the root of custom_spinner are not applied.
        view = inflater.inflate(R.layout.custom_spinner, null);
        TextView textView = view.findViewById(R.id.textView);
        // The position maps straight to the list index, so the order of the spinner is the order
        // of the list.
        textView.setText(states.get(position).getState());
        return view;
    }
}
