/*
 * Declares no methods of its own, so its whole contract is the one inherited from IBaseView.
 */
package com.midenor.hang.admin.view;

import com.midenor.hang.admin.base.IBaseView;

public interface IPersonalInfoView extends IBaseView {

}
