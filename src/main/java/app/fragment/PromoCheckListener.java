/*
 * Handles the server's answer to a promo-code check for PromocodeFragment. It closes the progress
 * dialog and parses the body. On status "200" it builds a PromocodeModel from the tapped code plus
 * the "details" and "dis_amount" fields, and passes it to the fragment's PromoSelectListener. Any
 * other status shows a generic error toast.
 */
package app.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaretix.quiz.R;
import com.quaretix.quiz.model.PromocodeModel;

import java.io.StringReader;

public class PromoCheckListener implements Response.Listener<String> {
    /**
     * The code comes from the tapped list item, since only details and amount are read from the
     * response.
     */
    public final String promoCode;
    public final PromocodeFragment fragment;
    public PromoCheckListener(PromocodeFragment fragment, String promoCode) {
        this.promoCode = promoCode;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        try {

            // Closed before parsing; dismissProgressOf skips a null dialog.
            PromocodeFragment.dismissProgressOf(fragment);


            JsonObject jsonObject;
            StringReader reader = new StringReader(response);
            JsonElement element = JsonParser.parseReader(reader);
            jsonObject = (JsonObject) element;

            if(!"200".equalsIgnoreCase(jsonObject.get("status").getAsString())) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT).show();
            } else {
                // getAsJsonObject throws if "data" is not an object, which sends control to the
                // catch block.
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                PromocodeModel model = new PromocodeModel();
                model.setPromo_code(promoCode);
                model.setDescription(data.get("details").getAsString());
                model.setDiscountAmount(data.get("dis_amount").getAsString());

                // A null listener throws here, and the catch block still closes the sheet.
                fragment.listener.onPromoSelected(model);
            }


            // dismiss() is called on both the success and the non-200 path.
            fragment.dismiss();

        } catch (Exception e) {
            // Any failure still dismisses the progress dialog and calls dismiss().
            e.printStackTrace();
            PromocodeFragment.dismissProgressOf(fragment);
            fragment.dismiss();
        }
    }
}
