/*
 * Screen contract whose loaded data reaches handleData as a String.
 */
package com.quatelix.ihealth.presenter.view;

public interface RawDataView extends BaseView<String> {
}
