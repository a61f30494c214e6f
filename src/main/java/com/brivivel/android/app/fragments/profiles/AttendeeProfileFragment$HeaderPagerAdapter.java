/*
 * Supplies the header pager's pages: the information page always comes first, followed by tags and
 * contacts pages as the two flags allow, and every page is rebuilt when the flags change.
 */
package com.brivivel.android.app.fragments.profiles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class AttendeeProfileFragment$HeaderPagerAdapter extends FragmentStatePagerAdapter
{

    boolean showTags;
    boolean showContacts;

    public AttendeeProfileFragment$HeaderPagerAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
        showTags = true;
        showContacts = true;
    }

    public void setSections(boolean showTags, boolean showContacts)
    {
        this.showTags = showTags;
        this.showContacts = showContacts;
        notifyDataSetChanged();
    }

    /**
     * Position 0 is information; position 1 is tags when tags are shown, and any other position is
     * contacts. With tags off and contacts on, getCount is 2 and position 1 yields contacts; with
     * both off, getCount is 1, so only position 0 is asked for.
     */
    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            return new ProfileInformationFragment();
        }
        if (showTags && position == 1)
        {
            return new ProfileTagsFragment();
        } else
        {
            return new ProfileContactsFragment();
        }
    }

    @Override
    public int getCount()
    {
        if (showTags && showContacts)
        {
            return 3;
        }
        return !showTags && !showContacts ? 1 : 2;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Pages are rebuilt after setSections changes which sections exist.
        return POSITION_NONE;
    }
}
