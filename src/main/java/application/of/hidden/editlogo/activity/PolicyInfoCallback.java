package application.of.hidden.editlogo.activity;

import application.of.hidden.editlogo.loginAndVip.model.PolicyInfoModel;

import unnamed.xk0;

public final class PolicyInfoCallback extends xk0<PolicyInfoModel> {
}
