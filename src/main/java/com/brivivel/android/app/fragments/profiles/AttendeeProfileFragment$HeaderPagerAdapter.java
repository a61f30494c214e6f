package com.brivivel.android.app.fragments.profiles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Header pages in order: information, then tags if shown, then contacts if shown.
 */
class AttendeeProfileFragment$HeaderPagerAdapter extends FragmentStatePagerAdapter
{

    boolean showTags;
    boolean showContacts;

    public AttendeeProfileFragment$HeaderPagerAdapter(FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        // Until setSections runs, all three pages are offered.
        showTags = true;
        showContacts = true;
    }

    public void setSections(boolean flag, boolean flag1)
    {
        showTags = flag;
        showContacts = flag1;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i)
    {
        if (i == 0)
        {
            return new ProfileInformationFragment();
        }
        // With tags hidden, position 1 is contacts. For example, showTags=false and
        // showContacts=true gives count 2 and page 1 contacts.
        if (showTags && i == 1)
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
    public int getItemPosition(Object obj)
    {
        // POSITION_NONE, so pages are rebuilt after setSections changes which sections exist.
        return -2;
    }
}
