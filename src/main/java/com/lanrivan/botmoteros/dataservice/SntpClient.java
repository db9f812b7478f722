/*
 * Sends one client packet to port 123 of a host and works out the server's current time from the
 * answer. It keeps that time together with the elapsed-realtime tick count of the answer, so
 * callers can advance it later without the wall clock. The getters mean something only after
 * requestTime has returned true; a failed call leaves the values of the last success.
 */
package com.lanrivan.botmoteros.dataservice;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): one request to the server, and the server's time at the answer.
 */
public class SntpClient {

	private static final int NTP_PORT = 123;
	private static final int PACKET_SIZE = 48;
	private static final int RECEIVE_TIME_OFFSET = 32;
	private static final int TRANSMIT_TIME_OFFSET = 40;
	// LI 0, version 3, mode 3 (client)
	private static final byte CLIENT_HEADER = 0x1B;
	private static final int MODE_SERVER = 4;
	// Seconds from 1900-01-01, where NTP time starts, to 1970-01-01
	private static final long SECONDS_1900_TO_1970 = 2208988800L;

	private long ntpTime;
	private long ntpTimeReference;

	public boolean requestTime(String host, int timeout) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeout);
			socket.connect(InetAddress.getByName(host), NTP_PORT);

			byte[] buffer = new byte[PACKET_SIZE];
			buffer[0] = CLIENT_HEADER;
			long requestTime = System.currentTimeMillis();
			long requestTicks = SystemClock.elapsedRealtime();
			writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
			socket.send(new DatagramPacket(buffer, buffer.length));

			// The answer is read into the same buffer, so byte 0 now holds the server's header,
			// whose low three bits are the mode checked next.
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTicks = SystemClock.elapsedRealtime();
			if (response.getLength() < PACKET_SIZE || (buffer[0] & 0x07) != MODE_SERVER) {
				return false;
			}

			// The arrival time is the send time plus the ticks between send and receive, so a
			// wall-clock change during the exchange does not distort it. Example: sent at 1000,
			// received by the server at 1600, sent back at 1610, arrival 1210; offset = (600 +
			// 400) / 2 = 500 and ntpTime = 1710.
			long responseTime = requestTime + (responseTicks - requestTicks);
			long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
			long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
			// offset = ((T2 - T1) + (T3 - T4)) / 2
			long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;

			ntpTime = responseTime + offset;
			ntpTimeReference = responseTicks;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	/** Server time in ms since 1970 at the moment of the answer. */
	public long getNtpTime() {
		return ntpTime;
	}

	/** SystemClock.elapsedRealtime() at the moment of the answer. */
	public long getNtpTimeReference() {
		return ntpTimeReference;
	}

	/**
	 * Masking each byte with 0xFFL keeps negative Java bytes from sign-extending into the result.
	 */
	private static long read32(byte[] buffer, int offset) {
		return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
				| ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
	}

	private static long readTimestamp(byte[] buffer, int offset) {
		long seconds = read32(buffer, offset);
		long fraction = read32(buffer, offset + 4);
		return (seconds - SECONDS_1900_TO_1970) * 1000 + ((fraction * 1000) >>> 32);
	}

	private static void writeTimestamp(byte[] buffer, int offset, long time) {
		long seconds = time / 1000 + SECONDS_1900_TO_1970;
		// The fraction counts units of 2^-32 s, so 500 ms gives 2^31; readTimestamp reverses this
		// with (fraction * 1000) >>> 32.
		long fraction = ((time % 1000) << 32) / 1000;
		for (int i = 0; i < 4; i++) {
			buffer[offset + i] = (byte) (seconds >>> (24 - 8 * i));
			buffer[offset + 4 + i] = (byte) (fraction >>> (24 - 8 * i));
		}
	}
}
