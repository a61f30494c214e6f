package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.InteractiveMap;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Floor maps with booths that link to guide items, one tab per map.
 */
public class InteractiveMapFeature extends Feature {

    public List<InteractiveMap> maps = new ArrayList<>();

    @Override
    public void postParseValidate() {
        super.postParseValidate();
        maps = Utils.emptyIfNull(maps);
    }
}
