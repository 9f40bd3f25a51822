package com.tordezo.network;

import com.tordezo.dataobject.EyewatchDataObject;

/**
 * Implemented by the screens that send requests through NetworkManager. NetworkManager calls one
 * of these for each reply, on its own thread, chosen by the reply's RESPONSECODE.
 */
public interface NetworkResponseListner
{
	public void onResponseSucess(EyewatchDataObject temp);

	public void onResponseFail(int serviceId);

	public void onResponseTimeout(int serviceId);

	public void onResponseSessionExpired(int serviceId);

	public void onResponsePasrsingError(int serviceId);

	public void onResponseHardUpgrade(EyewatchDataObject temp);

	public void onResponseOther(EyewatchDataObject temp);

	public void onResponseNetworkError(int serviceId);
}
