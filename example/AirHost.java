/*
 * Does AIR's part for the extension, and no more, with Robolectric standing in for the Android device: it
 * creates the app's activity with AIR's stage, loads the extension, calls its functions from a calls file,
 * plays the player on the screens that it opens, and prints what comes back.
 *
 *   mvn -q test -Dtest=AirHost -Dcalls=example/calls.txt
 *
 * A line of the calls file is one of:
 *   NAME ARG...        calls a function: true/false go as Boolean, whole numbers as int, the rest as String
 *                      ("..." is always a String)
 *   answer OK|CANCELED|LEFT_ROOM [players=ID,ID] [automatch=MIN,MAX] [invitation=ID]
 *                      the player finishes the screen or closes the message that XActivity has open
 *                      (OK on the account screen signs them in)
 *   message SENDER TEXT     another player's message reaches this device
 *   invitation ID INVITER   another player's invitation reaches this device
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.misanix.ane.googlegameapi.GoogleGameAPIExtension;
import com.misanix.ane.googlegameapi.OOOHome;
import com.misanix.ane.googlegameapi.XActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AirHost {

    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    /** Each line printed, in order. */
    public final List<String> printed = new ArrayList<>();
    public Activity activity;
    public FREExtension extension;
    public FREContext context;
    public Map<String, FREFunction> functions;
    private ActivityController<XActivity> xActivity;
    private Intent screen;

    @Test
    public void run() throws Exception {
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.trim().startsWith("#")) {
                line(line.trim());
            }
        }
        stop();
    }

    public void start() {
        // A new process: nothing is kept from an earlier run in this JVM.
        OOOHome.home = null;
        OOOHome.googleApiClient = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        FREContext.setActivity(activity);

        extension = new GoogleGameAPIExtension();
        extension.initialize();
        context = extension.createContext("");
        context.setStatusEventListener((code, level) -> print("event " + code + " " + level));
        functions = context.getFunctions();
    }

    public void stop() {
        context.dispose();
        extension.dispose();
    }

    public void line(String line) throws Exception {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
        case "answer":
            answer(line.split(" "));
            break;
        case "message":
            Games.RealTimeMultiplayer.receive(OOOHome.googleApiClient, parts[1], parts[2].getBytes(OOOHome.CHARACTER_SET));
            break;
        case "invitation":
            Games.Invitations.receive(OOOHome.googleApiClient, parts[1], parts[2]);
            break;
        default:
            call(line);
        }
        settle();
    }

    private void call(String line) {
        List<FREObject> args = new ArrayList<>();
        Matcher m = WORD.matcher(line);
        m.find();
        String name = m.group();
        while (m.find()) {
            String word = m.group(2);
            if (word == null) {
                args.add(FREObject.newObject(m.group(1)));
            } else if (word.equals("true") || word.equals("false")) {
                args.add(FREObject.newObject(Boolean.parseBoolean(word)));
            } else if (word.matches("-?\\d+")) {
                args.add(FREObject.newObject(Integer.parseInt(word)));
            } else {
                args.add(FREObject.newObject(word));
            }
        }
        print(name + " -> " + functions.get(name).call(context, args.toArray(new FREObject[0])));
    }

    private void answer(String[] words) {
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        if (screen == null && message != null && message.isShowing()) {
            // XActivity shows a message instead of a screen: the player closes it, and XActivity has the focus back.
            message.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            xActivity.windowFocusChanged(true);
            return;
        }
        int resultCode = words[1].equals("OK") ? Activity.RESULT_OK
                : words[1].equals("LEFT_ROOM") ? GamesActivityResultCodes.RESULT_LEFT_ROOM : Activity.RESULT_CANCELED;
        Intent data = new Intent();
        for (String option : Arrays.copyOfRange(words, 2, words.length)) {
            String[] kv = option.split("=", 2);
            String[] values = kv[1].split(",");
            if (kv[0].equals("players")) {
                data.putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Arrays.asList(values)));
            } else if (kv[0].equals("automatch")) {
                data.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, Integer.parseInt(values[0]));
                data.putExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, Integer.parseInt(values[1]));
            } else if (kv[0].equals("invitation")) {
                for (Invitation inv : screen.<Invitation>getParcelableArrayListExtra("invitations")) {
                    if (inv.getInvitationId().equals(kv[1])) {
                        data.putExtra(Multiplayer.EXTRA_INVITATION, inv);
                    }
                }
            }
        }
        Intent finished = screen;
        screen = null;
        if (resultCode == Activity.RESULT_OK && XActivity.act == XActivity.ACT_SIGNIN) {
            // The player chose an account: the sign-in service learns it before XActivity gets the result.
            OOOHome.googleApiClient.chooseAccount();
        }
        shadowOf(xActivity.get()).receiveResult(finished, resultCode, data);
    }

    /**
     * Runs what the main looper holds, starts XActivity when the extension asked Android to, and prints each
     * screen that was opened.
     */
    public void settle() {
        for (;;) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started == null) {
                return;
            }
            if (started.getComponent() != null && started.getComponent().getClassName().equals(XActivity.class.getName())) {
                xActivity = Robolectric.buildActivity(XActivity.class, started).setup();
            } else {
                screen = started;
                StringBuilder s = new StringBuilder("screen " + started.getAction());
                Bundle extras = started.getExtras();
                for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
                    s.append(' ').append(key).append('=').append(extras.get(key));
                }
                print(s.toString());
            }
        }
    }

    private void print(String line) {
        System.out.println(line);
        printed.add(line);
    }
}
