/*
 * Checks the banner and interstitial functions by sending call lines to AirHost, which runs the
 * main looper after each one, then reading the printed events or the views on the activity. Ad
 * events come back with the unit id as their level. The banner tests find the banner through the
 * layout that initAd last added to AIR's stage. The placement test turns two position words into
 * the pair of RelativeLayout rules expected on the banner.
 */
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class AdsTest extends HostTestBase {

    /** The banner in the ad layout that initAd last put on AIR's stage. */
    private AdView banner() {
        // The stage is the content view's first child, the FrameLayout that AirHost set; the ad
        // layout is taken as the stage's last child, so after several initAd calls the newest
        // layout is the one read.
        ViewGroup stage = (ViewGroup) ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup adLayout = (ViewGroup) stage.getChildAt(stage.getChildCount() - 1);
        // An empty ad layout gives null, which is how the first test sees that stop() took the
        // banner away.
        return adLayout.getChildCount() == 0 ? null : (AdView) adLayout.getChildAt(0);
    }

    @Test
    public void bannerLoadsHiddenShowsAndGoesWithTheContext() throws Exception {
        // The quoted empty word goes through as an empty String; AdView.loadAd fails an empty unit
        // id on the main looper, so the event's level is empty.
        host.line("initAd \"\" TOP LEFT");
        expect("event onAdFailedToLoad ");
        host.line("initAd unit TOP LEFT");
        expect("event onAdLoaded unit");
        AdView banner = banner();
        // A loaded banner stays GONE until showAd true.
        assertEquals(View.GONE, banner.getVisibility());
        host.line("showAd true");
        assertEquals(View.VISIBLE, banner.getVisibility());
        host.line("showAd false");
        assertEquals(View.GONE, banner.getVisibility());
        host.stop();
        assertNull(banner());
    }

    @Test
    public void interstitialLoadsAndIsUsedUpWhenShown() throws Exception {
        host.line("isInterstitialLoaded");
        host.line("loadInterstitial unit");
        host.line("isInterstitialLoaded");
        host.line("showInterstitial");
        host.line("isInterstitialLoaded");
        // The false before loading and the false after showInterstitial show that a shown
        // interstitial counts as no longer loaded.
        expect("isInterstitialLoaded -> false", "event onAdLoaded unit", "isInterstitialLoaded -> true",
                "event onAdOpened unit", "event onAdClosed unit", "isInterstitialLoaded -> false");
    }

    @Test
    public void bannerPlacementRules() throws Exception {
        // Each case gives the words passed to initAd and the two rules expected. Case doesn't
        // matter, an unknown first word places the banner at the bottom and an unknown second word
        // at the right, as "TOP x" and "x y" show.
        Object[][] cases = {
                {"top left", ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT},
                {"Top Center", ALIGN_PARENT_TOP, CENTER_HORIZONTAL},
                {"TOP x", ALIGN_PARENT_TOP, ALIGN_PARENT_RIGHT},
                {"middle LEFT", ALIGN_PARENT_LEFT, CENTER_VERTICAL},
                {"MIDDLE center", CENTER_HORIZONTAL, CENTER_VERTICAL},
                {"Middle right", ALIGN_PARENT_RIGHT, CENTER_VERTICAL},
                {"bottom left", ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT},
                {"x CENTER", ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL},
                {"x y", ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT}};
        for (Object[] c : cases) {
            host.line("initAd unit " + c[0]);
            // getRules is indexed by verb, so the indices whose value is TRUE are the rules set;
            // they are compared as a set, so order doesn't matter.
            int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
            Set<Object> verbs = new TreeSet<>();
            for (int verb = 0; verb < rules.length; verb++) {
                if (rules[verb] == RelativeLayout.TRUE) {
                    verbs.add(verb);
                }
            }
            assertEquals((String) c[0], new TreeSet<>(Arrays.asList(c[1], c[2])), verbs);
        }
    }
}
