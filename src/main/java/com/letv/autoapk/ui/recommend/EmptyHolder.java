/*
 * Holder for a row that keeps only the block adapter reference.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;

class   EmptyHolder{
    final BlockAdapter adapter ;
    public  EmptyHolder(BlockAdapter adapter,View view){
        this.adapter = adapter ;
    }
}
