package com.brivivel.android.app.model.briefcase;

import java.util.List;

/**
 * One chunk of briefcase.sync: the entries with a rev above the one asked for; an empty list ends
 * the sync. Entries of unknown types read as null.
 */
public class BriefcaseListResponse {
    public List<Briefcase> items;
}
