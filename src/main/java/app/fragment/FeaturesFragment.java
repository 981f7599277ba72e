/*
 * Fragment that inflates the features layout and, once its view exists, attaches a FeatureAdapter
 * to the featuresList RecyclerView.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.adapter.FeatureAdapter;

public class FeaturesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.quaretix.quiz.R.layout.fragment_features, container, false);
        return rootView;
    }

    /**
     * The list is wired here, after onCreateView has returned the inflated root, so findViewById
     * on the given view finds it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView featuresList = view.findViewById(com.quaretix.quiz.R.id.featuresList);
        // The adapter is built with the fragment's context and null as its second argument.
        FeatureAdapter adapter = new FeatureAdapter(getContext(), null);
        featuresList.setAdapter(adapter);

    }
}
