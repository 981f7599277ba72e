package app.activity.handlers;

import com.google.gson.reflect.TypeToken;
import com.quaretix.quiz.model.VoucherModel;

import java.util.List;

// Type token used to parse the voucher list from JSON.
public class VoucherListType extends TypeToken<List<VoucherModel>> {
    /**
     * Subclassing keeps List<VoucherModel> in the generic superclass for reflection.
     */
    public VoucherListType(RedeemResponseListener redeemResponseListener) {
    }
}
