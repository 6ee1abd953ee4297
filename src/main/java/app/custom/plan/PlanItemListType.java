/*
 * Gson type token that captures ArrayList<CustomPlanItemInfo>, so deserialization keeps the
 * element type.
 */
package app.custom.plan;

import com.dravovo.mass.bean.CustomPlanItemInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class PlanItemListType extends TypeToken<ArrayList<CustomPlanItemInfo>> {

}
