/*
 * Composes the custom certificate fields from shared kk state holders, with kind choosing between
 * the field body and a wrapper around it. Kind 0 passes the port, certificate, key and name states
 * in turn to ts2.c, ts2.a, ts2.c and ts2.d, with callbacks remembered in the composer; the name
 * callback links nameState and addressState. Any other kind builds a kind 0 copy of itself and
 * hands it to JsonParser.f. Both branches return n63.a.
 */
package unnamed;

import android.content.Context;

import com.github.catfriend1.syncthingfork.R;

public final class CustomCertificateContent implements ComposeFunction3
{
	public final byte kind;
	public final kk certState;
	public final Context context;
	public final kk keyState;
	public final kk nameState;
	public final kk addressState;
	/**
	 * Its boolean value sets the enabled flag of all four fields, not only the port field.
	 */
	public final ip2 portValid;
	public final kk portState;

	public CustomCertificateContent(
		final kk portState,
		final Context context,
		final kk certState,
		final kk keyState,
		final kk nameState,
		final kk addressState,
		final ip2 portValid,
		final byte kind)
	{
		this.kind = kind;
		this.portState = portState;
		this.context = context;
		this.certState = certState;
		this.keyState = keyState;
		this.nameState = nameState;
		this.addressState = addressState;
		this.portValid = portValid;
	}

	@Override
	public final Object invoke(final Object o, final Object o2, final Object o3)
	{
		final byte kind = this.kind;
		final n63 a = n63.a;
		switch(kind)
		{
			case 0:
			{
				final ComposeContextImpl composer = (ComposeContextImpl)o2;
				final int intValue = (Integer)o3;
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.shouldCompose(intValue & 1, shouldRender))
				{
					// The message comes from ob0.S given the invalid_port_number resource with
					// 1024 and 65535 as arguments. It also keys the validator below.
					final String portError = ob0.S(R.string.invalid_port_number, new Object[]{1024, 65535}, composer);
					final ip2 portValid = this.portValid;
					final boolean portEnabled = (Boolean)portValid.getValue();
					final xx portLabel = DrawStyleUtils.L;
					final Context context = this.context;
					// The non-short-circuit | makes both changed checks run on every pass, so the
					// composer records both keys each time.
					final boolean validatorChanged = composer.changedInstance(context) | composer.changed(portError);
					Object portValidator = composer.rememberedValue();
					// nz.a marks an empty slot. Because each rememberedValue call reads the next
					// slot, the remember blocks below must keep this order on every pass.
					final pj empty = nz.a;
					// Remembered validator is rebuilt when the context or the message changes
					if(validatorChanged || portValidator == empty)
					{
						portValidator = new NumberValidator(context, portError, (byte)2);
						composer.updateRememberedValue(portValidator);
					}
					final gr0 portCallback = (gr0)portValidator;
					final xx portHint = DrawStyleUtils.M;
					final kk portState = this.portState;
					// The port field gets a trailing composable built by k31.A around portState
					// with a fixed key. The key field does the same with its own key.
					final xx portTrailing = k31.A(-2134961812, new TextLambda(portState, (byte)3), composer);
					ts2.c(portState, portLabel, portCallback, null, portEnabled, portHint, portTrailing, null, null, composer, 1769520, 392);
					final boolean certEnabled = (Boolean)portValid.getValue();
					final xx certLabel = DrawStyleUtils.N;
					final xx certHint = DrawStyleUtils.O;
					final xx certTrailing = DrawStyleUtils.P;
					ts2.a(this.certState, certLabel, null, certEnabled, certHint, certTrailing, composer, 221232, 4);
					final boolean keyEnabled = (Boolean)portValid.getValue();
					final xx keyLabel = DrawStyleUtils.Q;
					// No keys are checked, so this SettingsFieldCallbacks is built once and kept;
					// extraCallback below works the same way.
					Object keyCallback = composer.rememberedValue();
					if(keyCallback == empty)
					{
						keyCallback = new SettingsFieldCallbacks((byte)28);
						composer.updateRememberedValue(keyCallback);
					}
					final gr0 keyFieldCallback = (gr0)keyCallback;
					final xx keyHint = DrawStyleUtils.R;
					final kk keyState = this.keyState;
					final xx keyTrailing = k31.A(924749283, new TextLambda(keyState, (byte)4), composer);
					ts2.c(keyState, keyLabel, keyFieldCallback, null, keyEnabled, keyHint, keyTrailing, null, null, composer, 1769904, 392);
					final kk nameState = this.nameState;
					// The name field gets the current string from nameState.e rather than the
					// holder itself.
					final String nameValue = (String)nameState.e.getValue();
					final boolean nameEnabled = (Boolean)portValid.getValue();
					final boolean nameChanged = composer.changed(nameState);
					final kk addressState = this.addressState;
					final boolean callbackChanged = nameChanged | composer.changed(addressState);
					Object nameCallback = composer.rememberedValue();
					// Rebuilt when either holder changes, so the paired callback refers to the
					// current nameState and addressState.
					if(callbackChanged || nameCallback == empty)
					{
						nameCallback = new PairedFieldCallback(nameState, addressState, (byte)2);
						composer.updateRememberedValue(nameCallback);
					}
					final gr0 nameFieldCallback = (gr0)nameCallback;
					final xx nameLabel = DrawStyleUtils.S;
					Object extraCallback = composer.rememberedValue();
					if(extraCallback == empty)
					{
						extraCallback = new SettingsFieldCallbacks((byte)29);
						composer.updateRememberedValue(extraCallback);
					}
					ts2.d(nameValue, nameFieldCallback, nameLabel, (gr0)extraCallback, null, nameEnabled, DrawStyleUtils.T, null, null, null, composer, 1576320, 912);
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return a;
			}
			default:
			{
				final ComposeContextImpl composer = (ComposeContextImpl)o2;
				final int intValue = (Integer)o3;
				final boolean shouldRender = (intValue & 0x11) != 16;
				if(composer.shouldCompose(intValue & 1, shouldRender))
				{
					// Copies every state into a kind 0 instance under a fixed key, so the wrapper
					// draws exactly the kind 0 fields.
					JsonParser.f(null, k31.A(806665365, new CustomCertificateContent(this.portState, this.context, this.certState, this.keyState, this.nameState, this.addressState, this.portValid, (byte)0), composer), composer, 48, 1);
				}
				else
				{
					composer.skipToGroupEnd();
				}
				return a;
			}
		}
	}
}
