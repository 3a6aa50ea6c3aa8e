/*
 * Subclass fixing TypeParser's type to PolicyInfoModel, with no members.
 */
package application.of.hidden.editlogo.activity;

import application.of.hidden.editlogo.loginAndVip.model.PolicyInfoModel;

import unnamed.TypeParser;

public final class PolicyInfoParser extends TypeParser<PolicyInfoModel> {
}
