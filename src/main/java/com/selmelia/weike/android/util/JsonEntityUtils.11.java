package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.android.lib.attendance.CustomDate;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.AttAbnormalInfo;
import com.selmelia.weike.android.entity.attendance.AttCalDayInfo;
import com.selmelia.weike.android.entity.attendance.AttCalEntity;
import com.selmelia.weike.android.entity.attendance.AttCount;
import com.selmelia.weike.android.entity.attendance.AttInfo;
import com.selmelia.weike.android.entity.attendance.AttRemarkCount;
import com.selmelia.weike.android.entity.attendance.AttendanceDetail;
import com.selmelia.weike.android.entity.attendance.AttendanceStatistics;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.entity.attendance.Leave;
import com.selmelia.weike.android.entity.attendance.NoClock;
import com.selmelia.weike.android.entity.attendance.Place;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.StepType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonEntityUtils {

	/**
	 * 签到部门里的 群组
	 */
	public static List<OfficeContact> getListGroup(JSONObject json, boolean isGroup) throws JSONException {
		// Always returns a list, empty when result_array is missing or null; null elements in the
		// array are skipped.
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("name"));
						item.setOpened(jsonItem.getIntValue("opened"));
						item.setGroupType(jsonItem.getIntValue("type"));
						item.setSelectEnable(false);
						// Groups are typed 4 and departments 2; both are expandable but never
						// selectable in this list.
						if (isGroup) {
							item.setType(4);
						} else {
							item.setType(2);
						}
						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	public static List<OfficeContact> getListGroupItems(JSONObject json, boolean isUnit) throws JSONException {
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("name"));
						// Units have no avatar, so the icon is only read for people.
						if (!isUnit) {
							item.setIcon(jsonItem.getString("avatarUrl"));
						}
						item.setSelectEnable(true);
						// Type 3 marks a unit and type 1 a person, matching the codes used by
						// getUnitList and getUsersList.
						if (isUnit) {
							item.setType(3);
						} else {
							item.setType(1);
						}
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 获得下一级部门
	 */
	public static List<OfficeContact> getDepts(JSONObject json, int groupType, boolean isAllTab) throws JSONException {
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						// Group types 0 and 1 use deptName and id; every other group type reads
						// mcodeContent and thisId instead.
						if (groupType == 0 || groupType == 1) {
							item.setName(jsonItem.getString("deptName"));
							item.setId(jsonItem.getString("id"));
						} else {
							item.setName(jsonItem.getString("mcodeContent"));
							item.setId(jsonItem.getString("thisId"));
						}
						item.setType(2);
						if (!isAllTab) {
							item.setSelectEnable(false);
						} else {
							item.setSelectEnable(true);
						}

						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 获得人员
	 */
	public static List<OfficeContact> getUsersList(JSONObject json) throws JSONException {
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("realName"));
						item.setIcon(jsonItem.getString("avatarUrl"));
						item.setType(1);
						item.setSelectEnable(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 搜索老师
	 */
	public static List<OfficeContact> getSearchTeacher(JSONObject json) throws JSONException {
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact itme = new OfficeContact();
						itme.setId(jsonItem.getString("id"));
						itme.setName(jsonItem.getString("realName"));
						itme.setIcon(jsonItem.getString("avatarUrl"));
						itme.setDept(jsonItem.getString("deptName"));
						itme.setUnit(jsonItem.getString("unitName"));
						itme.setType(1);
						itme.setSelectEnable(true);
						list.add(itme);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 签到部门里的 部门
	 */
	public static List<OfficeContact> getUnitList(JSONObject json, String unitId, String unitName, boolean isTop, boolean isFromSign)
			throws JSONException {
		ArrayList<OfficeContact> list = new ArrayList<OfficeContact>();
		// Below the top level, a non-expandable "all departments" entry for the given unit is put
		// first, before the units from the server.
		if (!isTop) {
			OfficeContact item = new OfficeContact();
			item.setId(unitId);
			item.setName(unitName + "的所有部门");
			item.setHasNext(true);
			item.setSelectEnable(false);
			list.add(item);
		}
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("unitName"));
						item.setUnitClass(jsonItem.getIntValue("unitClass"));
						item.setType(3);
						// Units are not selectable when opened from sign-in, but stay expandable
						// through hasNext.
						if (isFromSign) {
							item.setSelectEnable(false);
						} else {
							item.setSelectEnable(true);
						}
						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	public static Map<String, List<StepType>> remoteToRegisterOfficedoc(JSONObject json) throws JSONException {
		// Returns null when result_json is missing or null, but an empty map when it exists with
		// no usable arrays; callers must handle both.
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");

			if (jsonObj != null) {
				Map<String, List<StepType>> jsonData = new HashMap<String, List<StepType>>();

				List<StepType> stepTypeList;
				JSONArray recordTypes = jsonObj.getJSONArray("recordTypes");
				if (recordTypes != null) {
					String array = recordTypes.toJSONString();
					stepTypeList = JSONArray.parseArray(array, StepType.class);
					// Empty lists are not stored, so a key is present only when it has at least
					// one entry.
					if (!Validators.isEmpty(stepTypeList)) {
						jsonData.put("recordTypes", stepTypeList);
					}
				}
				JSONArray savePeriods = jsonObj.getJSONArray("savePeriods");
				if (savePeriods != null) {
					String array = savePeriods.toJSONString();
					stepTypeList = JSONArray.parseArray(array, StepType.class);
					if (!Validators.isEmpty(stepTypeList)) {
						jsonData.put("savePeriods", stepTypeList);
					}
				}
				return jsonData;
			}
		}
		return null;
	}

	/**
	 * 获取考勤信息
	 */
	public static AttendanceDetail getAttendanceDetail(JSONObject json) throws JSONException {
		// Stays null when result_json is missing or null; collections are only set when the
		// matching arrays exist, so they may remain null.
		AttendanceDetail attDetail = null;
		if (json.containsKey("result_json")) {
			JSONObject dataJson = json.getJSONObject("result_json");
			if (dataJson != null) {
				attDetail = new AttendanceDetail();
				attDetail.setAttendanceDate(dataJson.getLongValue("attendanceDate"));

				JSONArray clockInfosArr = dataJson.getJSONArray("clockInfos");
				if (clockInfosArr != null) {
					List<ClockInfo> clockInfos = new ArrayList<ClockInfo>();
					for (int i = 0; i < clockInfosArr.size(); i++) {
						JSONObject clockInfoJson = clockInfosArr.getJSONObject(i);
						if (clockInfoJson != null) {
							ClockInfo clockInfo = new ClockInfo();
							clockInfo.setAttendanceTime(clockInfoJson.getString("attendanceTime"));
							clockInfo.setClockPlace(clockInfoJson.getString("clockPlace"));
							clockInfo.setClockState(clockInfoJson.getString("clockState"));
							clockInfo.setClockStateName(clockInfoJson.getString("clockStateName"));
							clockInfo.setClockTime(clockInfoJson.getLongValue("clockTime"));
							clockInfo.setRemark(clockInfoJson.getString("remark"));
							clockInfo.setType(clockInfoJson.getString("type"));
							// containsKey is true even when applyInfo is present as null, and then
							// getJSONObject returns null and toJSONString throws.
							if (clockInfoJson.containsKey("applyInfo")) {
								ApplyInfo applyInfo = JSON.parseObject(clockInfoJson.getJSONObject("applyInfo").toJSONString(), ApplyInfo.class);
								clockInfo.setApplyInfo(applyInfo);
							}
							clockInfos.add(clockInfo);
						}
					}
					attDetail.setClockInfos(clockInfos);
				}

				attDetail.setCurrTime(dataJson.getLongValue("currTime"));
				attDetail.setEarlyTime(dataJson.getLongValue("earlyTime"));
				attDetail.setEndTime(dataJson.getLongValue("endTime"));
				attDetail.setEndTimeStr(dataJson.getString("endTimeStr"));
				// getBoolean returns a Boolean that may be null when isHoliday is missing; it is
				// unboxed by setHoliday or isHoliday, which throws on null.
				attDetail.setHoliday(dataJson.getBoolean("isHoliday"));
				attDetail.setLateTime(dataJson.getLongValue("lateTime"));
				attDetail.setDataType(dataJson.getIntValue("dataType"));
				JSONObject noClockjsonArr = dataJson.getJSONObject("noClockjson");
				if (noClockjsonArr != null) {
					NoClock noClock = new NoClock();
					noClock.setAttendanceDate(noClockjsonArr.getLongValue("attendanceDate"));
					noClock.setTimeStr(noClockjsonArr.getString("timeStr"));
					noClock.setType(noClockjsonArr.getString("type"));
					noClock.setWeekdayStr(noClockjsonArr.getString("weekdayStr"));
					attDetail.setNoClock(noClock);
				}

				JSONArray placesArr = dataJson.getJSONArray("places");
				if (placesArr != null) {
					List<Place> places = new ArrayList<Place>();
					for (int i = 0; i < placesArr.size(); i++) {
						JSONObject placesJson = placesArr.getJSONObject(i);
						if (placesJson != null) {
							Place place = new Place();
							place.setLatitude(placesJson.getString("latitude"));
							place.setLongitude(placesJson.getString("longitude"));
							place.setName(placesJson.getString("name"));
							place.setRange(placesJson.getFloatValue("range"));
							places.add(place);
						}
					}
					attDetail.setPlaces(places);
				}

				attDetail.setPmTime(dataJson.getLongValue("pmTime"));

				JSONArray remarkJsonsArr = dataJson.getJSONArray("remarkJsons");
				if (remarkJsonsArr != null) {
					List<Leave> leaves = new ArrayList<Leave>();
					for (int i = 0; i < remarkJsonsArr.size(); i++) {
						JSONObject remarkJson = remarkJsonsArr.getJSONObject(i);
						if (remarkJson != null) {
							Leave leave = new Leave();
							leave.setName(remarkJson.getString("name"));
							leave.setType(remarkJson.getString("type"));

							JSONArray jsonArras = remarkJson.getJSONArray("remark");
							if (jsonArras != null) {
								List<String> remarks = new ArrayList<String>();
								for (int j = 0; j < jsonArras.size(); j++) {
									String remark = jsonArras.getString(j);
									// Empty or null remark strings are dropped, so the list can be
									// shorter than the JSON array.
									if (!Validators.isEmpty(remark)) {
										remarks.add(remark);
									}
								}
								leave.setRemark(remarks);
							}

							leaves.add(leave);
						}
					}
					attDetail.setLeaves(leaves);
				}

				// The rest-day entry is inserted at index 0 so it shows before the server's
				// remarks; it is added even when remarkJsons was absent, in which case it becomes
				// the only entry.
				if (attDetail.isHoliday()) {
					List<Leave> leaves = attDetail.getLeaves();
					if (leaves == null) {
						leaves = new ArrayList<Leave>();
					}
					Leave leave = new Leave();
					leave.setName("今天休息哦~");
					leave.setType("W00");
					leaves.add(0, leave);
					attDetail.setLeaves(leaves);
				}

				attDetail.setStartClockTime(dataJson.getLongValue("startClockTime"));
				attDetail.setStartTime(dataJson.getLongValue("startTime"));
				attDetail.setStartTimeStr(dataJson.getString("startTimeStr"));
				attDetail.setWeekdayStr(dataJson.getString("weekdayStr"));
			}
		}
		return attDetail;
	}

	/**
	 * 获取打卡统计数据
	 */
	public static AttendanceStatistics getAttendanceStatistics(JSONObject json) {
		AttendanceStatistics attStatistics = new AttendanceStatistics();
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");
			// Unlike getAttendanceDetail, a result_json that is present but null is not guarded
			// here and the calls on jsonObj throw; without result_json an empty statistics object
			// is returned, never null.
			attStatistics.setGroupName(getNotNullString(jsonObj, "groupName"));
			attStatistics.setCurrDate(jsonObj.getLongValue("currDate"));

			JSONArray attAbnormalInfosArr = jsonObj.getJSONArray("attendanceAbnormalInfos");
			for (int i = 0; attAbnormalInfosArr != null && i < attAbnormalInfosArr.size(); i++) {
				// Array elements are not null-checked in this method, so a null element throws.
				JSONObject attAbnormalInfosObj = attAbnormalInfosArr.getJSONObject(i);
				AttAbnormalInfo attAbnormalInfo = new AttAbnormalInfo();
				attAbnormalInfo.setName(getNotNullString(attAbnormalInfosObj, "name"));
				attAbnormalInfo.setType(getNotNullString(attAbnormalInfosObj, "type"));
				JSONArray attInfosArr = attAbnormalInfosObj.getJSONArray("infos");
				for (int m = 0; attInfosArr != null && m < attInfosArr.size(); m++) {
					AttInfo attInfo = new AttInfo();
					JSONObject attInfosObj = attInfosArr.getJSONObject(m);
					attInfo.setAttendanceDate(attInfosObj.getLongValue("attendanceDate"));
					attInfo.setTimeStr(getNotNullString(attInfosObj, "timeStr"));
					attInfo.setWeekDayStr(getNotNullString(attInfosObj, "weekdayStr"));
					attAbnormalInfo.getAttInfos().add(attInfo);
				}
				attStatistics.getAttAbnormalInfos().add(attAbnormalInfo);
			}

			JSONArray attCountArr = jsonObj.getJSONArray("attendanceCount");
			for (int j = 0; attCountArr != null && j < attCountArr.size(); j++) {
				JSONObject attCountObj = attCountArr.getJSONObject(j);
				AttCount attCount = new AttCount();
				attCount.setName(getNotNullString(attCountObj, "name"));
				attCount.setNumStr(getNotNullString(attCountObj, "numStr"));
				attCount.setPercentage(attCountObj.getDoubleValue("percentage"));
				attCount.setType(attCountObj.getIntValue("type"));
				attStatistics.getAttCounts().add(attCount);
			}

			JSONArray attRemarkArr = jsonObj.getJSONArray("remarkCount");
			for (int k = 0; attRemarkArr != null && k < attRemarkArr.size(); k++) {
				JSONObject attRemarkObj = attRemarkArr.getJSONObject(k);
				AttRemarkCount attRemarkCount = new AttRemarkCount();
				attRemarkCount.setName(getNotNullString(attRemarkObj, "name"));
				attRemarkCount.setNumStr(getNotNullString(attRemarkObj, "numStr"));
				attRemarkCount.setFlag(attRemarkObj.getIntValue("flag"));
				attStatistics.getAttRemarkCounts().add(attRemarkCount);
			}
		}
		return attStatistics;
	}

	/**
	 * 获取考勤日历数据
	 */
	public static AttCalEntity getAttCalEntity(JSONObject json) {
		// Always returns an entity; without result_json it stays empty with currDate 0.
		AttCalEntity attCalEntity = new AttCalEntity();
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");
			attCalEntity.setCurrDate(jsonObj.getLongValue("currDate"));
			attCalEntity.setCurrServerDate(jsonObj.getLongValue("currServerDate"));

			// Year and month come from currDate in the default time zone and are applied to every
			// day entry, so all monthInfos are assumed to belong to that one month; a currDate of
			// 0 gives the epoch month.
			Calendar cale = Calendar.getInstance();
			cale.setTimeInMillis(attCalEntity.getCurrDate());

			int year = cale.get(Calendar.YEAR);
			int month = cale.get(Calendar.MONTH) + 1;

			JSONArray monthInfosArr = jsonObj.getJSONArray("monthInfos");
			for (int i = 0; monthInfosArr != null && i < monthInfosArr.size(); i++) {
				// A new ClockInfo is built even when the array element is null, but it is only
				// added inside the null check, so null entries are skipped entirely.
				AttCalDayInfo monthInfo = new AttCalDayInfo();
				JSONObject monthInfosObj = monthInfosArr.getJSONObject(i);
				monthInfo.setDayOfMonth(monthInfosObj.getIntValue("dayOfMonth"));
				monthInfo.setHoliday(monthInfosObj.getBooleanValue("isHoliday"));
				JSONArray clockInfosArr = monthInfosObj.getJSONArray("clockInfos");
				// Day marker: 0 means no clock records, 1 means all records have state "0", 2
				// means at least one record has a state other than "0"; once set to 2 it stays 2
				// for the day.
				int pointState = 0;
				for (int j = 0; clockInfosArr != null && j < clockInfosArr.size(); j++) {
					ClockInfo clockInfo = new ClockInfo();
					JSONObject clockInfosObj = clockInfosArr.getJSONObject(j);
					if (clockInfosObj != null) {
						clockInfo.setAttendanceTimeLong(clockInfosObj.getLongValue("attendanceTime"));

						// 任一打卡状态不为"0"时，该日标记为2
						String state = getNotNullString(clockInfosObj, "clockState");
						clockInfo.setClockState(state);
						if (!"0".equals(state)) {
							pointState = 2;
						}

						clockInfo.setClockStateName(getNotNullString(clockInfosObj, "clockStateName"));
						clockInfo.setClockTime(clockInfosObj.getLongValue("clockTime"));
						clockInfo.setType(getNotNullString(clockInfosObj, "type"));
						JSONObject applyInfosObj = clockInfosObj.getJSONObject("applyInfo");
						if (applyInfosObj != null) {
							ApplyInfo applyInfo = new ApplyInfo();
							applyInfo.setState(getNotNullString(applyInfosObj, "state"));
							applyInfo.setStateName(getNotNullString(applyInfosObj, "stateName"));
							applyInfo.setUrl(getNotNullString(applyInfosObj, "url"));
							clockInfo.setApplyInfo(applyInfo);
						}
						monthInfo.getClockInfos().add(clockInfo);
					}
				}

				// 日历View对应的数据
				CustomDate date = new CustomDate(year, month, monthInfo.getDayOfMonth());
				// Holiday days get the holiday flag instead of a point state, so any abnormal
				// clock state on a holiday is not shown as a marker.
				if (monthInfo.isHoliday()) {
					date.setHoliday(true);
				} else {
					// Only raise 0 to 1 when the day has records; a day with an empty or absent
					// clockInfos array keeps marker 0.
					if (pointState == 0 && monthInfo.getClockInfos().size() > 0) {
						pointState = 1;
					}
					date.setPointState(pointState);
				}

				JSONArray remarkArr = monthInfosObj.getJSONArray("remarkJsons");

				for (int k = 0; remarkArr != null && k < remarkArr.size(); k++) {
					Leave remark = new Leave();
					JSONObject remarkObj = remarkArr.getJSONObject(k);
					remark.setName(getNotNullString(remarkObj, "name"));
					remark.setType(getNotNullString(remarkObj, "type"));

					// Remarks here are copied as-is, with no removal of empty strings as in
					// getAttendanceDetail.
					if (remarkObj.getJSONArray("remark") != null) {
						List<String> rr = JSON.parseArray(remarkObj.getJSONArray("remark").toJSONString(), String.class);
						remark.setRemark(rr);
					}

					monthInfo.getRemarks().add(remark);
				}
				// dates and dayInfos are appended together, so index i in one list always matches
				// index i in the other.
				attCalEntity.getDates().add(date);
				attCalEntity.getDayInfos().add(monthInfo);
			}
		}
		return attCalEntity;
	}

}
