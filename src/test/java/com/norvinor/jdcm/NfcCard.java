package com.norvinor.jdcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.card.CpuCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A phone's NFC in the tests: a card tapped on the screen in front reaches it as the system delivers a tag, and IsoDep's commands go to that card. */
@Implements(IsoDep.class)
public class NfcCard extends ShadowIsoDep {
	private static CpuCard card;

	@Override
	@Implementation
	protected byte[] transceive(byte[] apdu) {
		return card.transmit(apdu);
	}

	/** The phone has NFC and it is switched on. */
	public static void switchOn(Context c) {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(c.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(c)).setEnabled(true);
	}

	/** The card held to the phone while a: its IsoDep tag comes to a as a new TECH_DISCOVERED intent. */
	public static void tap(Activity a, CpuCard c) {
		card = c;
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, new byte[4]),
				ClassParameter.from(int[].class, new int[]{3}), ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 0L));
		Intent i = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
		InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, i));
	}
}
