/*
 * Fills a profile screen's four stat rows from a server response. The response is a JSON object
 * whose data field holds a JSON array as text, which is parsed a second time. Entries 0 to 3 each
 * supply a type and a count that go into the matching statTypeN and statCountN views of the owning
 * ProfileFragment. Extra entries are skipped, and fewer entries leave the later rows unchanged.
 * Any parse or missing-field error is printed and stops the remaining rows from being filled.
 */
package app.fragment;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountsResponseListener implements Response.Listener<String> {
    /**
     * The fragment whose stat views are written; its view fields must already be bound when the
     * response arrives.
     */
    public final ProfileFragment owner;

    @Override
    public void onResponse(String response) {
        try {
            JSONObject root = new JSONObject(response);
            String status = root.getString("status");
            String data = root.getString("data");
            System.out.println("payment_response" + response + "  , ");
            // data is read as a string above and turned into an array here, so it must hold valid
            // array text.
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                String count;
                final String type;
                if (i == 0) {
                    // optJSONObject returns null for an entry that is not an object; getString on
                    // it then throws, and the generic catch ends the loop.
                    JSONObject statsItem = array.optJSONObject(0);
                    System.out.println("payment_response  000" + statsItem + "  , ");
                    type = statsItem.getString("type");
                    count = statsItem.getString("count");
                    owner.statType1.setText(type);
                    owner.statCount1.setText(count);
                } else if (i == 1) {
                    JSONObject statsItem = array.optJSONObject(1);
                    System.out.println("payment_response  000" + statsItem + "  , ");
                    type = statsItem.getString("type");
                    count = statsItem.getString("count");
                    owner.statType2.setText(type);
                    owner.statCount2.setText(count);
                } else if (i == 2) {
                    JSONObject statsItem = array.optJSONObject(2);
                    System.out.println("payment_response  000" + statsItem + "  , ");
                    type = statsItem.getString("type");
                    count = statsItem.getString("count");
                    owner.statType3.setText(type);
                    owner.statCount3.setText(count);
                } else if (i == 3) {
                    JSONObject statsItem = array.optJSONObject(3);
                    System.out.println("payment_response  000" + statsItem + "  , ");
                    type = statsItem.getString("type");
                    count = statsItem.getString("count");
                    owner.statType4.setText(type);
                    owner.statCount4.setText(count);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CountsResponseListener(ProfileFragment owner) {
        this.owner = owner;
    }
}
