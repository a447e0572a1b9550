package com.bosch.diax.flux.variantcoding;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.DDOWithName;
import com.bosch.diax.darth.model.ecu.service.DDOServiceCall;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingConfig;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOCodingItem;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOConfigCase;
import com.bosch.diax.darth.model.ecu.variantcoding.DDOVariantCoding;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.impl.TextHelper;
import com.bosch.diax.flux.FluxEventConsumer;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VariantCodingManager {

	/**
	 * selectionPath starts with currentId (0) as its root; later reads skip index 0 as the root.
	 */
	public int counter = 0;
	
	public int currentId = 0;
	
	public HashMap nameToId = new HashMap();
	
	public ArrayList names = new ArrayList();
	
	public ArrayList overrides = new ArrayList();
	
	public ArrayList selectionPath = new ArrayList();
	
	private HashMap codingItemsById = new HashMap();

	public HashMap selectedCases = new HashMap();
	
	public ArrayList entries = new ArrayList();
	
	public String label = "";
	
	public VariantCodingManager() {
		// The path always starts with the root id, so getSelectedValues starts at index 1 and
		// passesServiceChecks always finds a last element.
		this.selectionPath.clear();
		this.selectionPath.add(currentId);
	}
	
	/**
	 * Resolves a text code (@ or id)
	 * @param fluxEventConsumer
	 * @param textCode
	 * @return the resolved text
	 */
	public static String resolveText(FluxEventConsumer fluxEventConsumer, String textCode) {
		String result = null; 
		
		// Codes starting with "@" go to the text resolver; anything else is looked up as a text
		// definition and, if not found, is returned unchanged.
		if (textCode.startsWith("@")) {
			result = TextHelper.createTextValue(fluxEventConsumer.getApplication(), fluxEventConsumer.getVariant().getImpl().getEcuContainer(), textCode).getLocalizedText();
		} else {
			DDOKtsTextDef def = fluxEventConsumer.getVariant().getImpl().getEcuContainer().findTextDef(textCode);
			if (def == null) {
				result = textCode;
			} else {
				result = fluxEventConsumer.getApplication().translate(def);
			}
		}
		
		if (result != null) {
			return result;
		} else {
			// A failed lookup gives the literal text "null" rather than null, so callers always
			// receive a string.
			return "null";
		}
	}
	
	/**
	 * Returns the texts of the coding items, using overrides where present.
	 */
	public final TermValue getCodingValues(FluxEventConsumer fluxEventConsumer, DDOVariantCoding coding)
	{
		List result  = new ArrayList();
		
		if(coding!=null) {

			List items = coding.codingItems;
			for (int i = 0; i < items.size(); i++) {
				//Item description text
				String itemName;
				
				//Item override text if any
				if ( (overrides.size() > i) && (overrides.get(i) != null) ) {
					//Get override			
					itemName = resolveText(fluxEventConsumer,(String)overrides.get(i));
				} else {
					//Get current text
					itemName = resolveText(fluxEventConsumer,(String)items.get(i));
				}
			
				//Add to list
				result.add(new TermValue(itemName));
			}
		}	
		
		return new TermValue(result);
	}
	
	/**
	 * Returns the names of the child items of the current item and caches the looked up items.
	 */
	public final TermValue getItemNames(FluxEventConsumer fluxEventConsumer, DDOVariantCoding coding) {
		//Bridge 
		List result = new ArrayList();	
		
		// names is rebuilt on every call, but nameToId keeps entries from earlier calls.
		this.names.clear();
		
		// Coding items are cached by id; getSelectedValues and passesServiceChecks read only this
		// cache, so items must be loaded here first.
		if (!codingItemsById.containsKey(currentId)) {
			//Not found in cache
			//Lookup in ddo and save in cache
			codingItemsById.put(currentId, fluxEventConsumer.getVariant().getImpl().getEcuContainer().getCodingItem(currentId, coding.variantName));
		}
		
		//Lookup child items (keys)
		List keys = ((DDOCodingItem) (codingItemsById.get(currentId))).keys;
		Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			Integer key = (Integer) iter.next();
			DDOWithName value;
			if (codingItemsById.containsKey(key)) {
				//already found
				value = (DDOCodingItem) codingItemsById.get(key);
			} else {
				//not found lookup for key
				value = fluxEventConsumer.getVariant().getImpl().getEcuContainer().getCodingItem(key, coding.variantName);
				
				//Save found
				codingItemsById.put(key, value);
			}
			
			//Get text
			String textCode = resolveText(fluxEventConsumer,value.name);

			//Add 
			result.add(new TermValue(textCode));
			this.names.add(textCode);
			// Names that resolve to the same text map to the last key seen.
			this.nameToId.put(textCode, key);
		}
		
		//Return list of names
		return new TermValue(result);
	}
	
	/**
	 * Returns the override texts as a list value.
	 */
	public final TermValue getOverrides() {
		
		//Bridge 
		List result = new ArrayList();
		
		// overrides must hold only Strings; any other element throws ClassCastException in this
		// loop.
		List<String> current = overrides;
		
		//Add item by item to result
		for (String text : current) {
			result.add(new TermValue(text));
		}
		
		//Return list of overrides
		return new TermValue(result);
	}
	
	/**
	 * Returns the case texts of the config with the given 1-based id.
	 */
	public static TermValue getCaseNames(int id, DDOVariantCoding coding, FluxEventConsumer fluxEventConsumer) {
		//Bridge
		List result = new ArrayList();
		
		//Get configs
		List configs = coding.codingConfigs;
		// id is 1-based; 0 or a value above the config count throws IndexOutOfBoundsException.
		DDOCodingConfig config = (DDOCodingConfig)configs.get(id-1);
		List cases = config.values;
		
		//Iterate
		Iterator iter = cases.iterator();
		while (iter.hasNext()) {
			//Get description text
			String description = ((DDOConfigCase)iter.next()).caseDescription;
			String text = resolveText(fluxEventConsumer,description);
			
			//Add description text to result
			result.add(new TermValue(text));
		}
		
		//Return result
		return new TermValue(result);
	}
	
	/**
	 * Returns the texts of the selected path items followed by the selected case of each config.
	 */
	public final TermValue getSelectedValues(DDOVariantCoding coding, FluxEventConsumer fluxEventConsumer) {
	
		//bridge
		List result = new ArrayList();
		
		//path length
		int length = selectionPath.size();
		
		//configs
		List configs = coding.codingConfigs;
		
		//read path (knotes)
		for (int i = 1; i < length; i++) {
			//get path element
			int id = ((Integer)selectionPath.get(i)).intValue();
			
			//get item
			DDOCodingItem item = (DDOCodingItem) codingItemsById.get(id);
			
			//get description
			String textCode = item.name;
			String text = resolveText(fluxEventConsumer,textCode);
			
			//add
			result.add(new TermValue(text));
		}
		
		//read path (leafs)
		for (int i = 0; i < configs.size(); i++) {
			//get config
			DDOCodingConfig config = (DDOCodingConfig) configs.get(i);
			
			//get case id
			int id = ((Integer)selectedCases.get(i+1)).intValue();
			
			//get name from config
			DDOConfigCase ddoCase = config.values.get(id);
			String textCode = ddoCase.caseDescription;
			String text = resolveText(fluxEventConsumer,textCode);
			
			//add
			result.add(new TermValue(text));
		}
		
		//return path
		return new TermValue(result);
	}

	public final TermValue isComplete(DDOVariantCoding coding) {
		//Vars
		boolean result = true;
		
		//All cases have to be selected!
		if(selectedCases.size()!=(coding.codingConfigs.size()))
			result = false;
		
		//No empty case allowed
		Iterator iter = selectedCases.entrySet().iterator();
		while(iter.hasNext()){
			Object value = ((Map.Entry)iter.next()).getValue();
			if(value==null)
				result = false;
		}
		
		return new TermValue(result);
	}			
	
	/**
	 * Extends the service calls of the current item by the selected case bits and runs them.
	 * @return true if no service call failed
	 */
	@SneakyThrows
	public final TermValue passesServiceChecks(FluxEventConsumer fluxEventConsumer, DDOVariantCoding coding) {
		//args check
		if ( (fluxEventConsumer == null) || (coding == null) ) {
			// Missing arguments count as passing, and no service is run.
			return new TermValue(new Boolean(true));
		}
		
		//result
		boolean result = true;
		
		//path length
		int length = selectionPath.size();
		
		//get current subselection
		int id = ((Integer)selectionPath.get(length-1)).intValue();
		
		//Lookup item
		DDOCodingItem current = (DDOCodingItem) codingItemsById.get(id);
		
		//Get configs of current subselection
		List<DDOServiceCall> serviceCalls = current.configs;

		//Extend service calls by case coding from parent subselections
		List<DDOServiceCall> extendedServiceCalls = new ArrayList();		
		Map updatedProperties = new HashMap();
		
		//Foreach service call
		for (DDOServiceCall serviceCall : serviceCalls) {
			//Original Properties
			Map original = serviceCall.properties;
			
			//Produce updated
			HashMap updated = new HashMap(); 
			
			//Extend from path
			List configs = coding.codingConfigs;
		
			//Foreach service param for current service call
			for (Iterator i = original.entrySet().iterator(); i.hasNext();) {
				Map.Entry mapEntry = (Map.Entry) i.next();
				String originalKey = (String) (mapEntry.getKey());
				String originalValue = (String) (mapEntry.getValue());
				
				//updated bits
				Number bits = Integer.parseInt(originalValue,16);
				
				//Foreach entry extend bits
				if ( (configs != null) && (configs.size() > 0) ) {
					//extend params by active variant coding selection
					for (int k = 0; k < configs.size(); k++) {
						
						//extend if services call param names match
						if (originalKey.equals(((DDOCodingConfig) configs.get(k)).serviceCallParams.paramName)) {
							//Get case id from current selection
							int ID = ((Integer)selectedCases.get(k+1)).intValue();
							
							//Get case bits from current coding
							Number caseBits = ((DDOCodingConfig)configs.get(k)).values.get(ID).caseNumber;
							
							//OR case bits into current bits
							bits = bits.intValue() | caseBits.intValue();
						}
					}	

					//Update original with new value
					updated.put(originalKey, bits.toString());
				} else {
					//no path - just use the parsed bits as is
					updated.put(originalKey, bits.toString());
				}
			}	
			
			//Keep updated properties for the service call
			updatedProperties.put(serviceCall, updated);
			
			//Add service call
			extendedServiceCalls.add(serviceCall);
		}

		//Foreach service call
		for (DDOServiceCall serviceCall : extendedServiceCalls) {
			//Init
			boolean localResult = true;
			
			//Get params
			if ( (serviceCall != null) && (fluxEventConsumer != null) ){
				Service service = fluxEventConsumer.getVariant().getService(serviceCall.shortName);
				DRO dro = toDro((Map) updatedProperties.get(serviceCall));
			
				if (service != null) {
					EcuResults results = service.runWithData(dro);
					if (results != null) {
						//Success is on first position
						EcuResult mainResult = 0 < results.results.size() ? results.results.get(0) : null;
					
						//On failure => decrease result
						if ((mainResult != null) && mainResult.isFailure()) {
							localResult = false;
						}
					}
				}
			}
			
			//Decrease result on non local fail
			if (localResult == false) {
				result = false;
			}
		}
		
		return new TermValue(result);
	}
	
	private static DRO toDro(Map properties)
	{
	  DRO dro = new DRO("PARAMS");
	  if (properties != null)
	  {  
      for (Iterator i = properties.entrySet().iterator(); i.hasNext();) {
				Map.Entry mapEntry = (Map.Entry) i.next();
				String param = (String) (mapEntry.getKey());
				String value = (String) (mapEntry.getValue());
		  	
	      // Values must be decimal text, which the loop above produces.
	      BigInteger integer = new BigInteger(value, 10);
	      dro.addChild(new DRO(param, integer));
	    }
	  }
	  return dro;
	}

}
