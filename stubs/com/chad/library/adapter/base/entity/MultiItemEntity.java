// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves:
// an item that tells BaseMultiItemQuickAdapter which of its registered layouts it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
