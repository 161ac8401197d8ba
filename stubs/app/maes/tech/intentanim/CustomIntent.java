// Stand-in for the intentanim library, which no registry here serves: it applies the platform's
// fade or slide animations as the transition of the type that the app's strings name.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public class CustomIntent {

    public static void customType(Context context, String animType) {
        Activity activity = (Activity) context;
        Resources system = Resources.getSystem();
        switch (animType) {
            case "fadein-to-fadeout":
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case "left-to-right":
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case "right-to-left":
                activity.overridePendingTransition(system.getIdentifier("slide_in_right", "anim", "android"),
                        system.getIdentifier("slide_out_left", "anim", "android"));
                break;
        }
    }
}
