/*
 * Callback for list rows: the tapped item, an action code and the adapter position.
 */
package com.talretro.business.fragment.AppointmentManagement;

public interface AdapterOnClick {

    void onCLick(Object reservation, int type, int position);
}
