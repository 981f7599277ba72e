package app.activity.handlers;

import com.quaretix.quiz.model.VoucherModel;

import java.util.List;

// Type token used to parse the voucher list from JSON.
public class VoucherListType extends c.g.d.g0.a_2<List<VoucherModel>> {
    /**
     * Subclassing keeps List<VoucherModel> in the generic superclass for reflection.
     */
    public VoucherListType(RedeemResponseListener redeemResponseListener) {
    }
}
