package com.Player.Source;

/**
 * SMTP server, port, user name, password and receiver.
 */
public class TEmailConfig {
	public String sSmtpServer;
	public int iSmtpPort;
	public String sUserName;
	public String sPassword;
	public String sReceiver;
}
