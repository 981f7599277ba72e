/*
 * Turns a JSON response into the profile fragment's pie chart of category counts. onResponse reads
 * "game_data" as a JSON array and takes at most its first five elements. It fills the fragment's
 * chartEntries and chartLabels lists in step, so label i names entry i. It then builds
 * chartDataSet and chartData from those lists, styles them, and hands chartData to fragment.chart
 * with an animation.
 */
package app.fragment;

import com.android.volley.Response;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import com.quaretix.quiz.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryChartListener implements Response.Listener<String> {
    public final ProfileFragment fragment;
    public CategoryChartListener(ProfileFragment fragment) { this.fragment = fragment; }
    @Override

    public void onResponse(String response) {

        try {
            JSONObject root = new JSONObject(response);
            // getString throws when "status" is absent, so such a response goes to the catch block
            // before any fragment field changes.
            root.getString("status");

            String categoriesText = root.getString("game_data");

            // New lists replace the old ones, so a second response does not append to earlier
            // entries.
            fragment.chartEntries  = new ArrayList<>();
            fragment.chartLabels=new ArrayList<String>();

            JSONArray categories = new JSONArray(categoriesText);
            // at most five categories are shown
            int length = categories.length() < 5 ? categories.length() : 5;
            for (int i = 0; i < length; i++) {
                JSONObject category = categories.getJSONObject(i);
                String count = "" + category.getString("count");
                String category_name = category.getString("catgory_name");

                // Float.parseFloat throws NumberFormatException on non-numeric text, and only
                // JSONException is caught below.
                fragment.chartEntries.add(new BarEntry(Float.parseFloat(count),i));
                fragment.chartLabels.add(category_name);

            }

            fragment.chartDataSet = new PieDataSet (fragment.chartEntries,"");
            fragment.chartDataSet.setValueTextColor(fragment.chart.getResources().getColor(R.color.orange));
            fragment.chartData = new PieData (fragment.chartLabels, fragment.chartDataSet);
            fragment.chartDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

            for (PieDataSet d : fragment.chartData.getDataSets()){
                d.setValueTextColor(fragment.chart.getResources().getColor(R.color.orange));
            }

            // set data
            fragment.chart.setData(fragment.chartData);
            fragment.chart.animateY(3000);

            for (PieDataSet d : fragment.chartData.getDataSets()){
                d.setValueTextSize(12f);
            }

        } catch(JSONException e){
            // If parsing fails after the new lists were made, they hold only the rows read so far,
            // e.g. rows 0 to 2 when row 3 is malformed, while the chart keeps its previous data.
            e.printStackTrace();
        }
    }

}
