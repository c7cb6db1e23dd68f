/*
 * Builds a reminder dialog around a NotificationClass loaded by nid, prefilling name, time and
 * repeat and revealing the delete button for an existing reminder. Save and delete both write
 * through that object and then go through done(), which rebuilds every alarm via
 * NotificationsSetter, runs the optional callback and dismisses the dialog. Cancel only dismisses,
 * so nothing is rescheduled and the callback is not called.
 */
package taltelin.mcardio.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import java.util.Calendar;

import taltelin.mcardio.R;
import taltelin.mcardio.classes.NotificationsSetter;
import taltelin.mcardio.classes.NotificationClass;

/**
 * Creates (nid -1), edits or deletes a reminder, reschedules the alarms and calls back.
 */
public class NotificationDialog {
    public static void init(Activity activity, int nid, Callback callback) {
        NotificationClass nc = new NotificationClass(activity, nid);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.not_label);
        dialog.setContentView(R.layout.notif_dialog);
        EditText ndName = dialog.findViewById(R.id.ndName);
        TimePicker ndTime = dialog.findViewById(R.id.ndTime);
        RadioGroup ndRepeat = dialog.findViewById(R.id.ndRepeat);
        ndTime.setIs24HourView(true);
        // nid -1 stands for a new reminder: nothing is prefilled and the delete button is not made
        // visible.
        if (nc.nid != -1) {
            ndName.setText(nc.name);
            ndTime.setCurrentHour(nc.time.get(Calendar.HOUR_OF_DAY));
            ndTime.setCurrentMinute(nc.time.get(Calendar.MINUTE));
            ndRepeat.check(nc.repeatType == 1 ? R.id.ndDaily : R.id.ndOnce);
            dialog.findViewById(R.id.ndDelete).setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.ndSave).setOnClickListener(v -> {
            String name = ndName.getText().toString().trim();
            // A blank or spaces-only name shows a toast and leaves the dialog open with nothing
            // saved.
            if (name.isEmpty()) {
                Utils.toast(activity, activity.getString(R.string.notifNoName));
                return;
            }
            nc.name = name;
            // The stored time comes from NotificationsSetter.nextTime for the picked hour and
            // minute, not from the picker directly.
            nc.time = NotificationsSetter.nextTime(ndTime.getCurrentHour(), ndTime.getCurrentMinute());
            // Repeat is stored as 1 for daily and 0 for anything else, including no checked
            // button.
            nc.repeatType = ndRepeat.getCheckedRadioButtonId() == R.id.ndDaily ? 1 : 0;
            nc.save();
            done(activity, dialog, callback);
        });
        dialog.findViewById(R.id.ndDelete).setOnClickListener(v -> {
            nc.delete();
            done(activity, dialog, callback);
        });
        dialog.findViewById(R.id.ndCancel).setOnClickListener(v -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        }
        dialog.show();
    }

    private static void done(Activity activity, Dialog dialog, Callback callback) {
        // Alarms are rebuilt after the save or delete has been written and before the callback
        // runs.
        NotificationsSetter.updateAllNotifications(activity);
        if (callback != null) callback.done();
        dialog.dismiss();
    }

    public interface Callback {
        void done();
    }
}
