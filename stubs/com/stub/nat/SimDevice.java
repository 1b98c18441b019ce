// Stand-in for a camera or recorder reached through libNewAllStreamParser: identity, LAN address, credentials, channels, settings per kind, recordings, MP3 files, Wi-Fi access points.
package com.stub.nat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimDevice {
	public String umid, ip, name, user, pwd, mask = "255.255.255.0", gateway = "", dns = "", mac;
	public int port, vendorId, dhcp;
	public boolean online = true;
	public final List<String> channels = new ArrayList<>();
	public final Map<String, Object> settings = new HashMap<>();
	public final List<Map<String, Object>> recordings = new ArrayList<>();
	public final Map<String, byte[]> mp3Files = new LinkedHashMap<>();
	public final List<Map<String, Object>> aps = new ArrayList<>();
	public final java.io.ByteArrayOutputStream talk = new java.io.ByteArrayOutputStream();
	public int talkCodec;
	public int verNo = 533, battery = 100, remoteRecord, restarts, p2pMillis;
	public String codecs = "H264,G711A";
	public long[][] disks = {{64L << 30, 0}};
	public final List<String> alarmTypes = new ArrayList<>(java.util.Arrays.asList("Motion", "Probe"));
	public final List<String> recordTypes = new ArrayList<>(java.util.Arrays.asList("Alarm", "Manual", "Timer"));
	public final List<Map<String, Object>> events = new ArrayList<>(), faces = new ArrayList<>(), controls = new ArrayList<>(), subDevices = new ArrayList<>(), nearby = new ArrayList<>();
	public final Map<Integer, Integer> updates = new HashMap<>();

	public SimDevice(String umid, String ip, int port, String user, String pwd) {
		this.umid = umid;
		this.ip = ip;
		this.port = port;
		this.user = user;
		this.pwd = pwd;
		name = umid;
		mac = String.format("00:1A:%02X:%02X:%02X:%02X", umid.hashCode() >> 24 & 255, umid.hashCode() >> 16 & 255, umid.hashCode() >> 8 & 255, umid.hashCode() & 255);
		channels.add("CH1");
	}

	/** Keeps a copy of the public fields of value under kind. */
	public void put(String kind, Object value) {
		settings.put(kind, P2pModel.read(value));
	}

	/** Copies what was put under kind into into; null when nothing was. */
	@SuppressWarnings("unchecked")
	public <T> T get(String kind, T into) {
		Map<String, Object> v = (Map<String, Object>) settings.get(kind);
		return v == null ? null : P2pModel.fill(into, v);
	}

	public int login(String u, String p) {
		if (!online) return -1;
		if (!user.equals(u)) return -101;
		return pwd.equals(p) ? 1 : -102;
	}

	public Map<String, Object> searchRecord() {
		return P2pModel.rec("sDevId", umid, "sDevName", name, "sIpaddr", ip, "usPort", port, "sNetmask", mask,
				"sGateway", gateway, "sDns", dns, "sMac", mac, "iVendorId", vendorId, "bDhcp", dhcp);
	}
}
