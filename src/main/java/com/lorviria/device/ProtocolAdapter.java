package com.lorviria.device;

import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.protocol.Packet;
import com.lorviria.protocol.v1.packets.ResponsePacket;

/**
 * Converts between model requests or responses and protocol packets. Methods return null rather
 * than throw. The bridge turns a null packet into Error, and logs and drops a null response or
 * notification.
 */
interface ProtocolAdapter
{
	/**
	 * Create a protocol packet from a request.
	 * 
	 * @param request The request to convert.
	 * @return Null if a packet cannot be made, otherwise a new packet.
	 */
	Packet createPacket(AbstractRequest request);
	
	/**
	 * Attempt to create a response from the given protocol packet.
	 * 
	 * @param packet The protocol packet received.
	 * @return Null if a response object cannot be made, otherwise a new response.
	 */
	AbstractResponse createResponse(ResponsePacket packet);
	
	/**
	 * Attempt to create a notification from the given protocol packet.
	 * 
	 * @param packet The protocol packet received.
	 * @return Null if a notification object cannot be made, otherwise a new notification.
	 */
	AbstractNotification createNotification(ResponsePacket packet);
}
