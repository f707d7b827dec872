/*
 * Shows one component name row with a delete button, and hands the stored name to a removal
 * callback when the row asks to be removed. The constructor wires the button once, and
 * setComponentName supplies the name and callback that are read later.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;

public class ComponentViewBinder {

    private TextView tvName;
    private String text;
    private OnRemoveAction<String> removeAction;

    public ComponentViewBinder(View containerView) {
        this.tvName = containerView.findViewById(R.id.tv_component_name);

        // The listener reads the fields at click time, so setComponentName must run before the
        // button is pressed.
        containerView.findViewById(R.id.btnDelete).setOnClickListener(view -> removeAction.onRemove(this.text));
    }

    public void setComponentName(String text, OnRemoveAction<String> removeAction) {
        this.text = text;
        this.removeAction = removeAction;
        tvName.setText(text);
    }

    private void showPopupMenu() {
        PopupMenu popup = new PopupMenu(tvName.getContext(), tvName);
        popup.setOnMenuItemClickListener(new UserOptionsItemOnClickListener());
        popup.inflate(R.menu.remove_actions_menu);
        popup.show();
    }

    /**
     * Maps the delete menu item to the same removal callback; any other item returns false, so it
     * counts as unhandled.
     */
    private class UserOptionsItemOnClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.delete:
                    removeAction.onRemove(text);
                    return true;
                default:
                    return false;
            }
        }
    }
}
