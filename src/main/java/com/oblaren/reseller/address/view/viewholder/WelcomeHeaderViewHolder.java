/*
 * Header row whose login view forwards taps to the listener's onGotoLoginClicked. It finds the
 * login view and the logo image once, and each bind reinstalls the tap handler.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

public class WelcomeHeaderViewHolder extends AddressActionBaseViewHolder {

  private View loginButton;

  private ImageView ventureImage;

  public WelcomeHeaderViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
    super(itemView, listener);
  }

  @Override
  protected void initViews() {
    loginButton = getView().findViewById(R.id.checkout_login);
    ventureImage = (ImageView) getView().findViewById(R.id.venture_logo);
  }

  @Override
  public void bindData(@NonNull AddressActionField data, int position) {
    // The bound field data and position are not used; each bind only replaces the login view's
    // click listener.
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getListener().onGotoLoginClicked();
      }
    });
  }
}
