/*
 * Forwards a tap on a master detail picture to the adapter's listener, using the position captured
 * when the row was bound.
 */
package com.talnevex.treasure.adapter.lists;

import android.view.View;

class MasterDetailClickListener implements View.OnClickListener {
                final MasterDetailAdapter masterDetailAdapter;
                final int position;

                MasterDetailClickListener(MasterDetailAdapter masterDetailAdapter, int position) {
                    this.masterDetailAdapter = masterDetailAdapter;
                    this.position = position;
                }

        @Override
        public void onClick(View view) {
                    this.masterDetailAdapter.listener.onItemClick(view, this.position);
                }
            }
