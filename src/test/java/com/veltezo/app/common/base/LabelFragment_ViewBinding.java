/*
 * Sets LabelFragment's label to the TextView with id android.R.id.text1 in the fragment's view,
 * and sets it to null again on unbind. A second unbind throws.
 */
package com.veltezo.app.common.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** The binding ButterKnife's processor would write for LabelFragment, as the app commits its own. */
public class LabelFragment_ViewBinding implements Unbinder {
    private LabelFragment target;

    public LabelFragment_ViewBinding(LabelFragment target, View source) {
        this.target = target;
        // This fails if the view has no text1. The simple_list_item_1 layout supplies one.
        target.label = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.label = null;
        target = null;
    }
}
