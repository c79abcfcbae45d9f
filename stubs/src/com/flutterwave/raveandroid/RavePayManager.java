// Stand-in for com.flutterwave.raveandroid.RavePayManager (Flutterwave rave-android, served by no registry
// here): the builder the payment screens fill in. The setters only keep their values; initialize() starts
// the stand-in RavePayActivity for a result with RaveConstants.RAVE_REQUEST_CODE, which answers cancelled.
package com.flutterwave.raveandroid;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class RavePayManager {

	private final Fragment fragment;
	private double amount;
	private String currency;
	private String email;
	private String publicKey;
	private String encryptionKey;
	private String txRef;

	public RavePayManager(Fragment fragment) {
		this.fragment = fragment;
	}

	public RavePayManager setAmount(double amount) {
		this.amount = amount;
		return this;
	}

	public RavePayManager setCurrency(String currency) {
		this.currency = currency;
		return this;
	}

	public RavePayManager setEmail(String email) {
		this.email = email;
		return this;
	}

	public RavePayManager setPublicKey(String publicKey) {
		this.publicKey = publicKey;
		return this;
	}

	public RavePayManager setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
		return this;
	}

	public RavePayManager setTxRef(String txRef) {
		this.txRef = txRef;
		return this;
	}

	public RavePayManager showStagingLabel(boolean show) {
		return this;
	}

	public RavePayManager onStagingEnv(boolean staging) {
		return this;
	}

	public RavePayManager acceptAccountPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptCardPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptUkPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptBankTransferPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptUssdPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptBarterPayments(boolean accept) {
		return this;
	}

	public RavePayManager acceptFrancMobileMoneyPayments(boolean accept) {
		return this;
	}

	/** Opens the payment screen; its answer comes to the fragment's onActivityResult. */
	public void initialize() {
		Intent intent = new Intent(fragment.requireContext(), RavePayActivity.class);
		intent.putExtra("amount", amount);
		intent.putExtra("currency", currency);
		intent.putExtra("email", email);
		intent.putExtra("txRef", txRef);
		fragment.startActivityForResult(intent, RaveConstants.RAVE_REQUEST_CODE);
	}
}
