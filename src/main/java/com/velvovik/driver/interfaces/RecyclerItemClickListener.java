/*
 * Declares a click callback taking the clicked view and its position, plus a nested interface with
 * the same method.
 */
package com.velvovik.driver.interfaces;

import android.view.View;

public   interface RecyclerItemClickListener {
          void onItemClick(View view, int position);

          interface OnItemClickListener {
              public void onItemClick(View view, int position);
        }

}
