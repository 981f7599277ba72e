/*
 * Receives the date chosen in the signup date picker. It writes the day, month and year into the
 * activity's three fields and stores the same date in dateOfBirth, formatted with the activity's
 * dateFormat.
 */
package app.activity.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.quaretix.quiz.activity.SignupActivity;

import java.util.Calendar;

public class SignupDateListener implements DatePickerDialog.OnDateSetListener {
    public final SignupActivity activity;

    public SignupDateListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar newDate = Calendar.getInstance();
        // The picker's month is zero-based, the same as Calendar's, so it is passed through
        // unchanged.
        newDate.set(year, month, dayOfMonth);

        // Shifted to one-based for display, so a January pick (month 0) shows as "1".
        int monthOfYear = (month + 1);

        // The parts are not zero-padded, so the fifth day shows as "5".
        final String d = String.valueOf(dayOfMonth);
        final String m = String.valueOf(monthOfYear);
        final String y = String.valueOf(year);
        activity.dayField.setText(d);
        activity.monthField.setText(m);
        activity.yearField.setText(y);

        System.out.println("sssssss"+activity.dayField.getText().toString()+"  , " +
                ""+ activity.monthField.getText().toString()+"  , " +
                ""+ activity.yearField.getText().toString());
        // Formatted from the Calendar rather than the text fields, so it keeps the picked date
        // even if the fields are edited later.
        activity. dateOfBirth  = activity.dateFormat.format(newDate.getTime());
    }


}
