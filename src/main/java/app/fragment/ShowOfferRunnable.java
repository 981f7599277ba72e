/*
 * Deferred task that hands its listener's HomeFragment to showOfferNow once the posted delay ends.
 */
package app.fragment;

public class ShowOfferRunnable implements Runnable {
    public final BannerResponseListener owner;

    public ShowOfferRunnable(BannerResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HomeFragment.showOfferNow(owner.fragment);
    }
}
