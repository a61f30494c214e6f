package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.items.PagenableItem;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature shown as tabs, one page per item; every page is a fragment of the same query class
 * that gets the item's arguments.
 */
public abstract class PagenableFeature<T extends PagenableItem> extends Feature implements HasItems<T> {

    public List<T> items = new ArrayList<>();

    public abstract Class<? extends BaseQueryFragment> getPageQueryFragment();

    @Override
    public void postParseValidate() {
        super.postParseValidate();
        items = Utils.emptyIfNull(items);
    }

    @Override
    public List<T> getItems() {
        return items;
    }
}
