/*
 * Contract a component implements so the base class can inject AuthorizedUsersBottomSheetDialog.
 */
package com.ixretec.ixretec.ui.turnover;

public interface AuthorizedUsersBottomSheetInjector {
  void injectAuthorizedUsersBottomSheetDialog(AuthorizedUsersBottomSheetDialog authorizedUsersBottomSheetDialog);
}
