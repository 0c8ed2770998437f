/*
 * Process-wide singleton holding replaceable Fragment classes for home, search and catalog;
 * callers register a class through a setter and later read it back, with null returned until one
 * is set. The home setter ignores null, so a registered home class can't be cleared, while the
 * search and catalog setters accept null and clear theirs.
 */
package com.zalnotra.android.base;

import androidx.fragment.app.Fragment;

public class FragmentProvider {

  private Class<? extends Fragment> hpFragment;
  private Class<? extends Fragment> searchFragment;
  private Class<? extends Fragment> catalogFragment;

  private static final FragmentProvider INSTANCE = new FragmentProvider();

  private FragmentProvider() {
  }

  public static FragmentProvider getInstance() {
    return INSTANCE;
  }

  public Class<? extends Fragment> getHPFragment() {
    return hpFragment;
  }

  public Class<? extends Fragment> getSearchFragment() {
    return searchFragment;
  }

  public Class<? extends Fragment> getCatalogFragment() {
    return catalogFragment;
  }

  public void setCustomHPFragment(Class<? extends Fragment> fragmentClass) {
    if (fragmentClass != null) {
      this.hpFragment = fragmentClass;
    }
  }

  public void setCustomSearchFragment(Class<? extends Fragment> fragmentClass) {
    this.searchFragment = fragmentClass;
  }

  public void setCustomCatalogFragment(Class<? extends Fragment> fragmentClass) {
    this.catalogFragment = fragmentClass;
  }

}
