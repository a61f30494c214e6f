package com.brivivel.android.app.adapters;

import com.brivivel.android.app.providers.ReactiveDataFacade;

/**
 * Told when the checkout button of an event row in the menu is tapped.
 */
public interface MenuEventAdapter$CheckoutListener {
    void checkout(ReactiveDataFacade.EventCardTuple eventCardTuple);
}
