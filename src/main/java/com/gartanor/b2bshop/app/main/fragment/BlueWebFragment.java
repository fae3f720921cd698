package com.gartanor.b2bshop.app.main.fragment;

/**
 * The goods tab's web page.
 */
public class BlueWebFragment extends WebFragment {
}
