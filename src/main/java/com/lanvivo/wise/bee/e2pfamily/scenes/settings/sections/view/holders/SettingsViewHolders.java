/*
 * Binds one settings row. The holder looks up the title, subtitle and switch views once, when it
 * is constructed. Its setters then write text, checked state or a listener straight into those
 * cached views.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.sections.view.holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvivo.wise.bee.e2pfamily.R;
import com.lanvivo.wise.bee.e2pfamily.scenes.settings.models.SettingsModels;

public class SettingsViewHolders {
    public static class SettingsItemViewHolder extends RecyclerView.ViewHolder implements SettingsModels.SettingsItemInterface {

        private TextView
                titleTextView,
                subtitleTextView;

        private Switch controlSwitch;

        /**
         * The row layout must contain titleTextView, subtitleTextView and controlSwitch. If an id
         * is missing, findViewById returns null and the matching setter would then throw.
         */
        public SettingsItemViewHolder(View itemView) {
            super(itemView);

            // Title
            titleTextView = itemView.findViewById(R.id.titleTextView);
            // Subtitle
            subtitleTextView = itemView.findViewById(R.id.subtitleTextView);
            // Switch
            controlSwitch = itemView.findViewById(R.id.controlSwitch);
        }

        /* --- Setters --- */
        public void setTitle(String title) {
            titleTextView.setText(title);
        }

        public void setSubtitle(String subtitle) {
            subtitleTextView.setText(subtitle);
        }

        @Override
        public void setIsChecked(Boolean isChecked) {
            controlSwitch.setChecked(isChecked);
        }

        /**
         * A listener set before setIsChecked also receives that programmatic change, because
         * Switch notifies its listener whenever setChecked changes the state.
         */
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            controlSwitch.setOnCheckedChangeListener(listener);
        }
    }
}
