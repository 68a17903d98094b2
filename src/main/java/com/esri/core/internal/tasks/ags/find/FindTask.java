/*
 * Sends find parameters to a map service's find endpoint and turns the JSON reply into a list of
 * FindResult objects. execute delegates to find, which posts the request and hands the open parser
 * to parseResults. The parser is closed once it has been obtained, whether parsing returns or
 * throws. parseResults reads only the top-level results array and skips every other member.
 */
package com.esri.core.internal.tasks.ags.find;

import com.esri.core.internal.io.handler.JsonRequestHandler;
import com.esri.core.internal.tasks.TaskListener;
import com.esri.core.internal.tasks.ServiceTask;
import com.esri.core.internal.util.JsonUtil;
import com.esri.core.io.UserCredentials;
import com.esri.core.tasks.ags.find.FindResult;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class FindTask extends ServiceTask {
	private static final long serialVersionUID = 1L;
	
	@Override
	public Object execute() throws Exception {
		return find();
	}

	public FindTask(FindParams actionInput, String serviceUrl, UserCredentials serviceCredentials,
			TaskListener<List<FindResult>> listener) {
		super(actionInput, serviceUrl, serviceCredentials, listener);
	}

	public FindTask(FindParams actionInput, String serviceUrl, UserCredentials serviceCredentials) {
		super(actionInput, serviceUrl, serviceCredentials);
	}

	public List<FindResult> find() throws Exception {
		JsonParser response = null;
		try {
			String requestURI = getServiceURL() + "/find";
			response = JsonRequestHandler.postJson(requestURI, actionInput.generateRequestParams(),
					getServiceCredentials());
			return parseResults(response);
		} finally {
			if (response != null)
				response.close();
		}
	}
	
	private List<FindResult> parseResults(JsonParser jsonParser) throws Exception {
		// Stays null unless the results array holds at least one entry, so a missing array and an
		// empty one both yield null rather than an empty list.
		List<FindResult> result = null;

		if (JsonUtil.isObjectStart(jsonParser)) {
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
				String fieldname = jsonParser.getCurrentName();
				jsonParser.nextToken();

				if ("results".equals(fieldname)) {
					if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
						while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
							if (result == null) {
								result = new ArrayList<>();
							}

							// fromJson receives the parser on each element's start token and has
							// to leave it on that element's end, so that the loop's nextToken
							// reaches the next element or END_ARRAY.
							result.add(FindResult.fromJson(jsonParser));
						}
					}
				} else {
					jsonParser.skipChildren();
				}
			}
		}
		
		return result;
	}
}
