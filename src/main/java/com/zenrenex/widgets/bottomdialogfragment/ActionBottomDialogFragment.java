/*
 * Shows a bottom sheet where the user picks a date no earlier than 24 hours from now, then passes
 * the chosen Date to a caller-supplied listener. The caller sets itemClickListener, and optionally
 * defaultDate, before the sheet is shown. onCreateView inflates the layout, and onViewCreated
 * configures the picker and wires the action button. The listener is called and the sheet
 * dismissed only when the picked day is not before the limit day. onDetach drops the listener
 * reference.
 */
package com.zenrenex.widgets.bottomdialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenrenex.widgets.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionBottomDialogFragment
        extends BottomSheetDialogFragment {

    public static final String TAG = "ActionBottomDialog";

    /**
     * Receives the picked date. It is cleared in onDetach, so it must be set again if the fragment
     * is attached anew.
     */
    public ItemClickListener itemClickListener;
    /**
     * Initial picker position. When it is null at view creation it is replaced by the limit date,
     * so getDefaultDate returns non-null after that.
     */
    public Date              defaultDate;

    public ActionBottomDialogFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SingleDateAndTimePicker dateAndTimePicker = view.findViewById(R.id.sdp_select_date_time);
        // Earliest selectable moment: now plus 86,400,000 ms (24 hours). The product fits in an
        // int, so it does not overflow before being added to the long time.
        final Date limitDay = new Date(new Date().getTime() + (1000 * 60 * 60 * 24));


        dateAndTimePicker.setIsAmPm(false);

        // Filling in the field rather than a local means a later getDefaultDate reflects the value
        // actually shown.
        if (defaultDate == null) {
            defaultDate = limitDay;
        }

        dateAndTimePicker.setDefaultDate(defaultDate);
        dateAndTimePicker.setMinDate(limitDay);
        dateAndTimePicker.setStepSizeMinutes(15);
        // Day wheel labels use the full weekday and month names of the device locale.
        dateAndTimePicker.setDayFormatter(new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault()));
        dateAndTimePicker.setDisplayHours(false);
        dateAndTimePicker.setDisplayMinutes(false);

        // The hour wheel found inside the picker is limited to 5 through 18, and updateAdapter
        // rebuilds its items so the new bounds take effect.
        WheelHourPicker wheelHourPicker = dateAndTimePicker.findViewById(R.id.hoursPicker);
        wheelHourPicker.setMinHour(5);
        wheelHourPicker.setMaxHour(18);
        wheelHourPicker.updateAdapter();

        Button btAction = view.findViewById(R.id.btn_action);
        btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing yyyyMMdd strings as integers orders days by year, then month, then
                // day, and ignores time of day. Any time on the same calendar day as limitDay
                // therefore passes.
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
                int    simpleDate         = Integer.parseInt(dayFormat.format(dateAndTimePicker.getDate()));
                int    simpleLimitDate    = Integer.parseInt(dayFormat.format(limitDay));

                // A tap with an earlier day or with no listener does nothing, and the sheet stays
                // open.
                if ((simpleDate >= simpleLimitDate) && itemClickListener != null) {
                    itemClickListener.onItemClick(dateAndTimePicker.getDate());
                    dismiss();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment holds no link to the caller after detaching.
        itemClickListener = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Date getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
    }

    public static ActionBottomDialogFragment newInstance() {
        return new ActionBottomDialogFragment();
    }

    private String formatDateTime(Date date) {
        return new SimpleDateFormat("E, d MMM", Locale.getDefault()).format(date);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public interface ItemClickListener {

        void onItemClick(Date item);
    }
}
