package com.zendaza.wutongguo.view.mzbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface MZHolderCreator {

    MZViewHolder<?> createViewHolder();
}
