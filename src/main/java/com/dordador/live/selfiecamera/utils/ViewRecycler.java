/*
 * Walks a view tree depth first and drops drawables and child views. Null is ignored.
 */
package com.dordador.live.selfiecamera.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewRecycler {

	
	public static void recycle(final View view) {
		if (view != null) {
			view.setBackgroundDrawable(null);
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				int count = vg.getChildCount();
				for (int ii = 0; ii < count; ii++) {
					recycle(vg.getChildAt(ii));
				}
				
				// AdapterView does not allow removeAllViews. Children are removed only after each
				// one has been recycled. Any exception is swallowed.
				if (!(view instanceof AdapterView)) {
					try {
						vg.removeAllViews();
					} catch(Exception e) {

					}
				}
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}			
		}
	}

}
